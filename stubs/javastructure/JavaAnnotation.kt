// Stand-in for kotlin-reflect's JavaAnnotation (an annotation read from a Java class).
package javastructure

interface JavaAnnotation
