// Stand-in for an unidentified library marker interface (no member is called).
package yn

interface Delegate
