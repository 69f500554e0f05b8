// Stand-in for a kotlinx.coroutines.selects interface that R8 merged into GraphRequestHelper; no member of it is used.
package kotlinx.coroutines.selects

interface e_2
