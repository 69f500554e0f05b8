/*
 * Empty interface. ServerLinkHandler casts its instance to a concrete type before using it.
 */
package com.calbetor.animapp.fragments;

public interface LinkCallback {
}
