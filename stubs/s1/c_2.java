// Stand-in for an R8-merged Crashlytics holder as the app's merged code reads it: d a Task, e its controller.
package s1;

public final class c_2 {
    public Object d;
    public Object e;
}
