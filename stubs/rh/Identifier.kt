// Stand-in for kotlin-reflect's Name.
package rh

class Identifier
