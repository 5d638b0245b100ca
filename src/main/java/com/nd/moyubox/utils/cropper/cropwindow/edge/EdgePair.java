package com.nd.moyubox.utils.cropper.cropwindow.edge;

/**
 * Two edges that are moved together.
 */
public class EdgePair {

    /**
     * Both fields are public and mutable, and the constructor does no checks on either edge.
     */
    public CropEdge first;

    public CropEdge second;

    public EdgePair(CropEdge e1, CropEdge e2) {
        first = e1;
        second = e2;
    }
}
