// Stand-ins for kotlin-reflect's deserialized ClassDescriptor (j_2) and SimpleFunctionDescriptor (s_2) as R8 named them.
package gi

interface j_2

interface s_2 {
    val annotations: ug.h_2
}
