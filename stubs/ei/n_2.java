package ei;

// Stands in for a shrunk converter interface (Retrofit's Converter role) of app.helpers.AppHelpers.
public interface n_2 {
    Object convert(Object value);
}
