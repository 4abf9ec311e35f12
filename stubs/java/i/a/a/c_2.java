// Stand-in for the image picker library (not served): where a picture came from.
package i.a.a;

public enum c_2 {
    DOCUMENTS, GALLERY, CAMERA_IMAGE, CAMERA_VIDEO
}
