package com.rennoro.magicface;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Holds tracker results and the frame buffer for one ring slot.
 */
public class FaceData {
    // Face pose parameters
    private float[] mFacePose = new float[6];

    // Coordinates of the facial features detected on the face
    private float[] mFaceFeatures2D = new float[200];

    // Size of face features
    private int mFaceFeatureSize;

    // Number of triangles from face mesh
    private int mNbrTriangles;

    // Vertex indices of the face mesh triangles
    private int [] mTriangles = new int[300];

    public float[] mRawResults;

    // Number of faces detected in the frame inputted to face tracker
    private int mNbrFaceDetected;

    // Flag indicating whether a new camera frame is available to be processed by MagicFaceApi
    private boolean mNewFrameAvailable;

    // Buffer holding the frame to be processed by MagicFaceApi
    private ByteBuffer mFrame;

    /**
     * A single 0 in mRawResults reads as zero faces detected.
     */
    FaceData() {
        // Replaced in setFaceData by a copy of the tracker results
        mRawResults = new float[1];
        mRawResults[0] = 0;

        mNewFrameAvailable = false;
    }

    /**
     * Getters return the internal arrays, which later setFaceData calls overwrite in place unless
     * the arrays have to grow.
     */
    public float[] getCurrentPose() {
        return mFacePose;
    }

    public void setCurrentPose(float[] facePose) {
        System.arraycopy(facePose,0,mFacePose,0,facePose.length);
    }

    public float[] getFaceFeatures2D() {
        return mFaceFeatures2D;
    }

    public void setFaceFeatures2D(float[] orderedResult) {
        System.arraycopy(orderedResult,0,mFaceFeatures2D,0,orderedResult.length);
    }

    public int getFaceFeatureSize() {
        return mFaceFeatureSize;
    }

    public void setFaceFeatureSize(int mFaceFeatureSize) {
        this.mFaceFeatureSize = mFaceFeatureSize;
    }

    public int getNbrFaceDetected() {
        return mNbrFaceDetected;
    }

    public void setNbrFaceDetected(int mNbrFaceDetected) {
        this.mNbrFaceDetected = mNbrFaceDetected;
    }

    public int getNbrTriangles() {
        return mNbrTriangles;
    }

    public void setNbrTriangles(int mNbrTriangles) {
        this.mNbrTriangles = mNbrTriangles;
    }

    public int[] getTriangles() {
        return mTriangles;
    }

    /**
     * Keeps the caller's array by reference, unlike the copying setters.
     */
    public void setTriangles(int[] mTriangles) {
        this.mTriangles = mTriangles;
    }

    public ByteBuffer getPtrByteBufferFrame() {
        return mFrame;
    }

    public void setPtrByteBufferYUV(ByteBuffer ptrByteBufferYUV) {
        mFrame = ptrByteBufferYUV;
    }

    /**
     * Writes at the current position, then rewinds to 0 for the reader. Data larger than the
     * remaining space throws BufferOverflowException.
     */
    public void put(byte[] data) {
        mFrame.put(data);
        ((Buffer) mFrame).position(0);
    }

    /**
     * Read-and-clear: returns true only once for each setNewFrameAvailable(true).
     */
    public boolean getNewFrameAvailable() {
        if ( mNewFrameAvailable) {
            mNewFrameAvailable = false;
            return true;
        }

        return false;
    }

    public void setNewFrameAvailable(boolean newFrameAvailable) {
        mNewFrameAvailable = newFrameAvailable;
    }

    public float[] getRawResults() {
        return mRawResults;
    }

    /**
     * The layout is [0] faces, [1..6] pose, [7] feature count n, then k = 2n (or 3n in 3D)
     * coordinates, then the triangle count t, then 3t indices. For n=68 in 2D, k is 136, the count
     * is at index 144 and the indices start at 145.
     */
    void setFaceData(float[] faceData, boolean is3DTrue) {
        mRawResults = new float[faceData.length];
        System.arraycopy(faceData, 0, mRawResults, 0, faceData.length);

        // Number of faces detected
        mNbrFaceDetected = (int) faceData[0];
        // With no face, the pose, features and triangles keep their previous values; only
        // mRawResults and the face count are updated.
        if (mNbrFaceDetected < 1)
            return;

        // Face pose
        for (int i = 0; i < 6; ++i) {
            mFacePose[i] = faceData[i + 1];
        }

        // Get number of face feature points
        mFaceFeatureSize = (int) faceData[7];
        if (mNbrFaceDetected > 0 && mFaceFeatureSize > 0) {
            int nbrFaceFeatures = mFaceFeatureSize * 2;
            if ( is3DTrue )
                nbrFaceFeatures = mFaceFeatureSize*3;
            // Arrays only grow, so they can be longer than the part that is filled.
            if ( mFaceFeatures2D == null || mFaceFeatures2D.length < nbrFaceFeatures )
                mFaceFeatures2D = new float[nbrFaceFeatures];

            for (int i = 0; i < nbrFaceFeatures; ++i) {
                mFaceFeatures2D[i] = faceData[i + 8];
            }
            mNbrTriangles = (int) faceData[8 + nbrFaceFeatures];
            if( mTriangles == null || mTriangles.length < mNbrTriangles*3 )
                mTriangles = new int[mNbrTriangles*3];
            for (int i = 0; i < mNbrTriangles * 3; ++i) {
                mTriangles[i] = (int) faceData[9 + nbrFaceFeatures + i];
            }
        }
    }
}
