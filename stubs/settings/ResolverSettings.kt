// Stand-in for kotlin-reflect's JavaResolverSettings.
package settings

class ResolverSettings
