// Stand-in for kotlin-reflect's (old) CapturedType.
package vh

import li.CapturedTypeRef

interface CapturedType : CapturedTypeRef
