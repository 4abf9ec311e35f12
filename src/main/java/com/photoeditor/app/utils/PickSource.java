/*
 * Static holder for the chosen picture source, kept across the permission request.
 */
package com.photoeditor.app.utils;

/**
 * What the user picked before the permission was asked for: 1 = gallery, 2 = camera.
 */
public final class PickSource {
    public static int source;
}
