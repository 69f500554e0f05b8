// Stand-in for an unidentified library marker interface (no member is called).
package j9

interface Provider
