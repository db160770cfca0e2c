/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * RendererCommon holds 4x4 texture-matrix helpers (column-major, as android.opengl.Matrix).
 */
package com.baijiahulian.avsdk.liveplayer;

import android.opengl.Matrix;

public final class RendererCommon {
    private RendererCommon() {
    }

    public static float[] multiplyMatrices(float[] a, float[] b) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, a, 0, b, 0);
        return result;
    }

    /** Mirrors texture coordinates left to right: x becomes 1 - x. */
    public static float[] horizontalFlipMatrix() {
        return new float[]{
                -1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                1, 0, 0, 1};
    }

    /** Rotates texture coordinates about the centre (0.5, 0.5). */
    public static float[] rotateTextureMatrix(float[] textureMatrix, float rotationDegree) {
        float[] rotation = new float[16];
        Matrix.setRotateM(rotation, 0, rotationDegree, 0, 0, 1);
        // move the origin of the rotation from (0, 0) to the centre
        rotation[12] = 0.5f - 0.5f * (rotation[0] + rotation[4]);
        rotation[13] = 0.5f - 0.5f * (rotation[1] + rotation[5]);
        return multiplyMatrices(textureMatrix, rotation);
    }
}
