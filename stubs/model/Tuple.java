package model;

// Stand-in for an unidentified library key/value node (only its constructor is called).
public class Tuple {
    public Tuple(String key, Tuple value) {
    }
}
