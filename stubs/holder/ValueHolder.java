package holder;

// Stands in for the plain value holder whose value a media3.datasource.c_2 callable returns.
public class ValueHolder {
    public Object value;
}
