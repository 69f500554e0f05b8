package clock;

// Stands in for the clock that AppHelpers hands to new pooled entries.
public interface ClockSource {
}
