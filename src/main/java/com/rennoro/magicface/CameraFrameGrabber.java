/*
 * Opens an Android camera, sets up an NV21 preview and turns each preview frame into RGB, stored
 * in a small ring of FaceData buffers that callers poll. startPreview must run first: it opens the
 * camera, reads back the preview size the camera accepted, allocates the ring, registers one
 * callback byte array and starts the preview. onPreviewFrame fills the slot after curByteBuffer,
 * then advances curByteBuffer and sets mNewFrameAvailable, so the getters read the newest slot.
 * surfaceChanged rebinds the preview to a given texture id, and stopPreview raises mIsStopping
 * before releasing the camera and texture.
 */
package com.rennoro.magicface;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CameraFrameGrabber {
    private static final String LOGTAG = CameraFrameGrabber.class.getName();

    protected Camera mCamera;
    /**
     * curByteBuffer is the slot most recently filled; maxByteBuffer is the ring length, and
     * startPreview allocates exactly that many slots.
     */
    protected int curByteBuffer = 0, maxByteBuffer = 5;
    protected boolean mRGB_Mode = false;

    private int mCameraWidth = 0, mCameraHeight = 0;
    private boolean m3DFeatures = false;

    private FaceData[] mFaceData;

    byte[] buffer1 = null;
    byte[] buffer2 = null;
    byte[] buffer3 = null;

    public int mFrameNbr = 0;

    /**
     * Set by the first converted frame and never cleared on the path that returns data, so after
     * one frame the getters always answer.
     */
    boolean mNewFrameAvailable = false;

    private SurfaceTexture mSurfaceTexture = null;

    private int mIdxOrientation = 1;
    /**
     * Read by the preview callback so frames arriving during teardown are dropped.
     */
    private boolean mIsStopping = false;
    public CameraFrameGrabber() {
        mIsStopping = false;
    }

    public void Set3DFeatures(boolean use3D)
    {
        m3DFeatures = use3D;
    }

    public void setDeviceOrientation(int orientation)
    {
        mIdxOrientation = orientation;
    }

    public static Camera getCameraInstance( boolean isFrontCamera ){
        Camera c = null;
        Trace.d(LOGTAG, "Opening Camera" );
        try {
            // Camera id 1 when the front camera is requested, otherwise id 0
            c = Camera.open( isFrontCamera ? 1 : 0 ); // attempt to get a Camera instance
            Trace.i(LOGTAG,"Camera opened");
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
            Trace.e(LOGTAG,"failed to open Camera");
        }
        return c; // returns null if camera is unavailable
    }


    public void startPreview(int width, int height, boolean isFrontCamera) {
        Trace.d(LOGTAG, "Enter surfaceCreated function!");
        mIsStopping = false;

        int iNbr = Camera.getNumberOfCameras();
        // With no camera on the device, nothing is opened and the sizes stay as they were.
        if (iNbr < 1)
            return;

        if ( mCamera != null ) {
            mCamera.release();
            mCamera = null;
        }

        mCamera = getCameraInstance( isFrontCamera );
        if (mCamera == null)
            return;

        Camera.Parameters params = mCamera.getParameters();
        params.setPreviewSize( width, height);
        params.setPreviewFormat( ImageFormat.NV21 );
        try {
            mCamera.setParameters( params );
        } catch (Exception e){
            Trace.i(LOGTAG, "Exception when setting camera parameters : " + e.toString() );
            return;
        }

        // The parameters are read again because the read-back size, not the requested one, sizes
        // the RGB buffers and the conversion.
        params = mCamera.getParameters();
        Trace.d(LOGTAG, "Camera Parameters: "+ params.getPreviewSize().width );
        Trace.d(LOGTAG, "Camera Parameters: "+ params.getPreviewSize().height );
        int iBitsPerPixel = ImageFormat.getBitsPerPixel( params.getPreviewFormat() );
        Trace.d(LOGTAG, "Camera Parameters: "+ iBitsPerPixel );

        mCameraWidth = params.getPreviewSize().width;
        mCameraHeight= params.getPreviewSize().height;

        mFaceData = new FaceData[maxByteBuffer];
        for(int i=0;i<maxByteBuffer;i++) {
            mFaceData[i] = new FaceData();
            // Three bytes per pixel for RGB, e.g. 640x480 gives 921600 bytes per slot.
            ByteBuffer rgbImageBuffer = ByteBuffer.allocateDirect( mCameraWidth*mCameraHeight*3 );
            rgbImageBuffer.order( ByteOrder.nativeOrder() );
            mFaceData[i].setPtrByteBufferYUV( rgbImageBuffer );
        }

        try {
            if (mSurfaceTexture != null)
                mSurfaceTexture.release();
            // The camera needs a preview target before startPreview; texture name 0 is used until
            // surfaceChanged supplies a GL texture id.
            mSurfaceTexture = new SurfaceTexture(0);
            mCamera.setPreviewTexture( mSurfaceTexture );
            // NV21 uses 12 bits per pixel, so 640x480 gives 640*480*12/8 + 1 = 460801 bytes.
            buffer1 = new byte[ (width*height) * iBitsPerPixel / 8 + 1 ];
            // Only this one array is queued; the callback hands it back after each frame, so a
            // frame is delivered only while it is queued.
            mCamera.addCallbackBuffer( buffer1 );

            try {
                mCamera.setPreviewCallbackWithBuffer(bufPreviewCallback);
            } catch(Exception e) {
                Trace.e(LOGTAG, "Exception when calling setPreviewCallbackWithBuffers : " + e.toString());
                return;
            }
            mCamera.startPreview();
            Trace.d(LOGTAG, "setPreviewCallbackWithBuffers Done");
        } catch (IOException e) {
            Trace.d(LOGTAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    /**
     * Needs a camera opened by startPreview; it reuses buffer1 and the existing callback.
     */
    public void surfaceChanged( int iTexId ) {
        Trace.d(LOGTAG, "Enter surfaceChanged function!");

        try {
            mCamera.stopPreview();
        } catch (Exception e) {
        }

        try {
            // The new texture is attached before the old one is released, so the camera never
            // points at a released texture.
            SurfaceTexture oldTexture = mSurfaceTexture;
            mSurfaceTexture = new SurfaceTexture( iTexId );
            mCamera.setPreviewTexture(mSurfaceTexture);
            if (oldTexture != null)
                oldTexture.release();

            Camera.Parameters params = mCamera.getParameters();
            int iBitsPerPixel = ImageFormat.getBitsPerPixel( params.getPreviewFormat() );
            Trace.d(LOGTAG, "Camera Parameters: "+ params.getPreviewSize().width );
            Trace.d(LOGTAG, "Camera Parameters: "+ params.getPreviewSize().height );
            Trace.d(LOGTAG, "Camera Parameters: "+ iBitsPerPixel );

            // Queues buffer1 again so frames keep flowing once the preview restarts.
            mCamera.addCallbackBuffer( buffer1 );

            try {
                mCamera.setPreviewCallbackWithBuffer(bufPreviewCallback);
            } catch(Exception e) {
                Trace.d(LOGTAG, "Exception when calling setPreviewCallbackWithBuffers : " + e.toString());
                return;
            }
            mCamera.startPreview();

        } catch (IOException e) {
            Trace.d(LOGTAG, "Error setting camera preview: " + e.getMessage());
        }
        mIsStopping = false;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void releasePreview() {
        Trace.d(LOGTAG, "Enter releasePreview function!");
        stopPreview();
    }

    public void stopPreview() {
        if (mCamera != null) {
            // Raised before the camera is stopped so a callback running during teardown skips its
            // work and does not requeue the buffer.
            mIsStopping = true;
            Trace.d(LOGTAG, "Enter stopPreview!");
            mCamera.stopPreview();
            Trace.d(LOGTAG, "Enter setPreviewCallbackWithBuffer!");
            mCamera.setPreviewCallbackWithBuffer(null);
            Trace.d(LOGTAG, "Enter release!");
            mCamera.release();
            mCamera = null;
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
            Trace.d(LOGTAG, "Exit!");
        }
    }

    /**
     * Returns 0 once the camera is released, otherwise the size read back in startPreview.
     */
    public int getCameraPreviewWidth(){
        if ( mCamera != null ) {
            return mCameraWidth;
        }
        else {
            return 0;
        }
    }
    public int getCameraPreviewHeight(){
        if ( mCamera != null ){
            return mCameraHeight;
        }
        else {
            return 0;
        }
    }

    /**
     * Returns the newest slot once any frame has arrived, and null before that or if the ring is
     * not yet allocated.
     */
    public FaceData getCurrentFaceData() {
        try {
            if ( mNewFrameAvailable )
                return mFaceData[curByteBuffer];
            else
                mNewFrameAvailable = false;
        } catch (Exception ex) {
        }
        return null;
    }

    public ByteBuffer grabVideoFrameAsByteBuffer() {
        try {
            if ( mNewFrameAvailable )
                return mFaceData[curByteBuffer].getPtrByteBufferFrame();
            else
                mNewFrameAvailable = false;
        } catch (Exception ex) {
        }

        return null;
    }

    public byte[] grabVideoFrameAsByteArray() {
        try {
            // Any exception, including a ring not yet allocated, yields null.
            return  mFaceData[curByteBuffer].getPtrByteBufferFrame().array();
        } catch (Exception ex) {
        }

        return null;
    }


    // Converts each YUV preview frame to RGB into the next FaceData buffer of the ring
    Camera.PreviewCallback bufPreviewCallback = new Camera.PreviewCallback()
    {
        public void onPreviewFrame(byte[] yuv, Camera arg1)
        {
            if (mIsStopping)
                return;

            mFrameNbr++;
            // Next slot in the ring, wrapping around: with 5 slots and curByteBuffer at 4, (4+1)%5
            // gives 0.
            int iNewIdx = (curByteBuffer+1)%maxByteBuffer;
            // Convert YUV to RGB with Native code
            MagicFaceApi.rennoroMagicFaceConvertYUVtoRGB( yuv, mFaceData[iNewIdx].getPtrByteBufferFrame(), mCameraWidth, mCameraHeight );

            // Set NewFrame is available flag in FaceData
            mFaceData[iNewIdx].setNewFrameAvailable( true );
            // Advanced only after the slot is converted and flagged, so curByteBuffer names the
            // newest finished frame.
            curByteBuffer = iNewIdx;
            mNewFrameAvailable = true;

            // Checked again because stopPreview may have released the camera during conversion;
            // the buffer is then not handed back.
            if (mIsStopping)
                return;
            // Return the buffer so it can be reused for future frames
            arg1.addCallbackBuffer( yuv );

        }
    };
}
