// Stand-in for kotlin-reflect's ClassDescriptor.
package gi

interface ClassInfo
