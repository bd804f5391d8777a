package com.ixvoro.a3d.backgrounds.live.parallax.utils;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Builds GLES20 objects, so it must run on a thread with a current GL context. Each method returns
 * 0 on failure, a value GL never gives a real object.
 */
public class ShaderUtils {

    /**
     * create program
     */
    public static int createProgram(int vertexShader, int fragmentShader) {
        //create OpenGL Program
        int program = GLES20.glCreateProgram();
        // glCreateProgram returns 0 when it fails, so nothing gets attached.
        if (program == 0) return 0;
        //attach vertex shader, fragment shader
        GLES20.glAttachShader(program, vertexShader);
        // The shaders are only attached, never detached or deleted here. They stay with the
        // caller.
        GLES20.glAttachShader(program, fragmentShader);
        //linking program
        GLES20.glLinkProgram(program);
        //check whether linking succeeded
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            // A program that fails to link is deleted, so only linked program ids leave this
            // method.
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        return program;
    }

    /**
     * create shader
     *
     * @param type   shader type  GL_VERTEX_SHADER or GL_FRAGMENT_SHADER
     * @param resId  raw resource id of the glsl source
     */
    public static int createShader(Context context, int type, int resId) {
        // The source comes from readTextFromRaw, which returns whatever it read instead of
        // throwing.
        return createShader(type,FileUtils.readTextFromRaw(context, resId));
    }

    /**
     * create shader
     *
     * @param type   shader type  GL_VERTEX_SHADER or GL_FRAGMENT_SHADER
     * @param shaderCode  shader  glsl content
     */
    public static int createShader(int type, String shaderCode) {
        //create shader by type
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) return 0;
        //loading shader source code
        GLES20.glShaderSource(shader, shaderCode);
        //compile shader
        GLES20.glCompileShader(shader);
        //check whether compiling succeeded
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            // A shader that fails to compile is deleted, and the caller gets 0.
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

}
