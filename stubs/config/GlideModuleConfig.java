package config;

// Stand-in for the R8-renamed Glide AppGlideModule passed to the registry supplier.
public class GlideModuleConfig {
}
