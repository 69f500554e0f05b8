// Stand-in for kotlin-reflect's JavaTypeParameter.
package zg

interface JavaTypeParam
