// Stand-in for an R8-merged Facebook SDK class that CipherEngine takes only as a constructor marker.
package com.facebook;

public final class i0_2 {
}
