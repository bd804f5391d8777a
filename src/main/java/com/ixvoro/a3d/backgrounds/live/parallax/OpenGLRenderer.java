package com.ixvoro.a3d.backgrounds.live.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.ixvoro.a3d.backgrounds.live.parallax.utils.ShaderUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a picture's layers as textured squares from far to near. Layer i is scaled by xiYi[i]
 * and placed at depth xiYi[6 + i]; the eye looks at the origin from EYE_DISTANCE on the z axis,
 * so xiYi[i] / (EYE_DISTANCE - xiYi[6 + i]) is what each layer fills of the view.
 */
public class OpenGLRenderer implements GLSurfaceView.Renderer {

    private static final float EYE_DISTANCE = 3.5f;
    /** How far the eye moves at most from the view axis, so nearer layers shift more. */
    private static final float EYE_SHIFT = 0.1f;
    /** A little narrower than the layers, so their edges stay out of view while they shift. */
    private static final float FIELD_OF_VIEW_DEGREES = 12f;

    // x, y, then the texture's s, t for each corner of a triangle strip
    private static final float[] QUAD = {
            -1f, 1f, 0f, 0f,
            -1f, -1f, 0f, 1f,
            1f, 1f, 1f, 0f,
            1f, -1f, 1f, 1f
    };

    private final Context mContext;
    private final PictureInfo mPictureInfo;
    private final FloatBuffer mQuad;
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    private final float[] mViewProjectionMatrix = new float[16];
    private final float[] mModelMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];
    private int[] mTextures;
    private int mMVPMatrixHandle;

    public OpenGLRenderer(Context context, PictureInfo pictureInfo) {
        mContext = context;
        mPictureInfo = pictureInfo;
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD);
        changeViewMatrix(0f, 0f, 0f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        int program = ShaderUtils.createProgram(
                ShaderUtils.createShader(mContext, GLES20.GL_VERTEX_SHADER, R.raw.vertex_shader),
                ShaderUtils.createShader(mContext, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment_shader));
        GLES20.glUseProgram(program);
        mMVPMatrixHandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        // Every layer is sampled from texture unit 0, which stays active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0);
        int positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        int texCoordHandle = GLES20.glGetAttribLocation(program, "a_TexCoord");
        mQuad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        mTextures = new int[mPictureInfo.textureIds.length];
        GLES20.glGenTextures(mTextures.length, mTextures, 0);
        for (int i = 0; i < mTextures.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mPictureInfo.textureIds[i]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        Matrix.perspectiveM(mProjectionMatrix, 0, FIELD_OF_VIEW_DEGREES, (float) width / height, 0.5f, 10f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (mViewMatrix) {
            Matrix.multiplyMM(mViewProjectionMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        }
        for (int i = 0; i < mTextures.length; i++) {
            float scale = mPictureInfo.xiYi[i];
            Matrix.setIdentityM(mModelMatrix, 0);
            Matrix.translateM(mModelMatrix, 0, 0f, 0f, mPictureInfo.xiYi[6 + i]);
            Matrix.scaleM(mModelMatrix, 0, scale, scale, 1f);
            Matrix.multiplyMM(mMVPMatrix, 0, mViewProjectionMatrix, 0, mModelMatrix, 0);
            GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    /**
     * Moves the eye sideways with the azimuth and up or down with the pitch, and tilts it with the
     * roll; all in degrees. Called on the main thread while frames are drawn on the GL thread.
     */
    public void changeViewMatrix(float azimuth, float pitch, float roll) {
        float eyeX = EYE_SHIFT * (float) Math.sin(Math.toRadians(azimuth));
        float eyeY = EYE_SHIFT * (float) Math.sin(Math.toRadians(pitch));
        double rollRadians = Math.toRadians(roll);
        synchronized (mViewMatrix) {
            Matrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, EYE_DISTANCE, 0f, 0f, 0f,
                    (float) Math.sin(rollRadians), (float) Math.cos(rollRadians), 0f);
        }
    }
}
