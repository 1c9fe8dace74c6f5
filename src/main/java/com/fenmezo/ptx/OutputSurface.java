/*
 * Builds an ES2 program and an external OES texture on the GL context current at construction,
 * wraps that texture in a SurfaceTexture and a Surface that getSurface hands out as the decoder
 * target, and draws it with a full-screen quad. The frame callback and awaitNewImage share
 * frameAvailable under frameSyncObject. For each frame, awaitNewImage then drawImage run in that
 * order on the thread that owns the context.
 */
package com.fenmezo.ptx;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The decoder's output surface: frames land on an external texture in the current EGL context
 * (made current by InputSurface), and drawImage draws the latest one full frame.
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * uSTMatrix is the SurfaceTexture transform, applied to the texture coordinates; uMVPMatrix is
     * set to identity in drawImage.
     */
    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * aPosition;\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    /**
     * Sampling a SurfaceTexture needs the external image extension and samplerExternalOES rather
     * than sampler2D.
     */
    public static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    // x, y, z, u, v for each corner of the frame
    public static final float[] VERTICES = {
            -1.0f, -1.0f, 0, 0.f, 0.f,
            1.0f, -1.0f, 0, 1.f, 0.f,
            -1.0f, 1.0f, 0, 0.f, 1.f,
            1.0f, 1.0f, 0, 1.f, 1.f,
    };
    public static final long FRAME_WAIT_MS = 2500;

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final Object frameSyncObject = new Object();
    /**
     * Guarded by frameSyncObject; onFrameAvailable sets it and awaitNewImage clears it once it
     * consumes the frame.
     */
    public boolean frameAvailable;
    public int textureId;
    public int program;
    public final float[] mvpMatrix = new float[16];
    public final float[] stMatrix = new float[16];
    public final FloatBuffer vertices;

    public OutputSurface() {
        // glVertexAttribPointer needs a direct buffer in native order for client-side arrays; 20
        // floats at 4 bytes each makes 80 bytes.
        vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(VERTICES).position(0);
        Matrix.setIdentityM(stMatrix, 0);
        // From here on the GL calls need a current EGL context on this thread, or creating the
        // program and texture fails.
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // External textures accept only clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    public Surface getSurface() {
        return surface;
    }

    public void release() {
        surface.release();
        surfaceTexture.release();
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        surface = null;
        surfaceTexture = null;
    }

    /**
     * Waits for the decoder's next frame and latches it into the texture; throws when none comes
     * in time.
     */
    public void awaitNewImage() {
        synchronized (frameSyncObject) {
            // A fixed deadline, instead of waiting FRAME_WAIT_MS on every loop, keeps spurious
            // wakeups from stretching the total wait; for example, a wakeup after 1000 ms leaves
            // 1500 ms.
            long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("Surface frame wait timed out");
                }
                try {
                    frameSyncObject.wait(left);
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Reset under the lock so that the next call waits for a fresh frame instead of
            // reusing this one.
            frameAvailable = false;
        }
        // Runs outside the lock but on the caller's thread, which must hold the GL context the
        // texture was made in.
        surfaceTexture.updateTexImage();
    }

    /**
     * Draws the latched frame over the whole surface; invert flips it vertically.
     */
    public void drawImage(boolean invert) {
        surfaceTexture.getTransformMatrix(stMatrix);
        if (invert) {
            // The matrix is column-major, so [5] is the v scale and [13] the v offset, and the
            // result is 1 minus the original v; with an identity transform, v=0 maps to 1 and v=1
            // maps to 0.
            stMatrix[5] = -stMatrix[5];
            stMatrix[13] = 1.0f - stMatrix[13];
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        int textureHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        vertices.position(0);
        // A stride of 20 bytes covers one corner of five floats; position 0 reads x, y, z and
        // position 3 starts the u, v pair.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        vertices.position(3);
        GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(textureHandle);
        Matrix.setIdentityM(mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        // Four vertices in strip order make two triangles covering clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until GL has completed the draw before returning.
        GLES20.glFinish();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // This can run on a different thread from the waiter, which is why it takes the lock and
        // calls notifyAll.
        synchronized (frameSyncObject) {
            frameAvailable = true;
            frameSyncObject.notifyAll();
        }
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A shader that fails to compile is deleted before the exception is thrown; the message
        // names only the shader type.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("could not compile shader " + type);
        }
        return shader;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On link failure the program is deleted and an exception is thrown, so callers only ever
        // get a linked program.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("could not link program");
        }
        return program;
    }
}
