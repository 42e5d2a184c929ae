/*
 * Stand-in for Google Maps' CameraUpdate: where the camera is asked to look, which the stand-in
 * map ignores.
 */
package com.google.android.gms.maps;

public class CameraUpdate {
}
