package h3;

// Stands in for the pooled object app.helpers.AppHelpers.create() makes; it carries no state.
public final class f0_2 {
}
