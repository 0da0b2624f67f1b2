/*
 * Provides OpenGL ES helpers for textured quads. loadTexture decodes a resource bitmap unscaled as
 * ARGB_8888 and uploads it as a linear-filtered 2D texture. createBuffers puts the corner
 * positions and texture coordinates of a unit quad into two static buffer objects. drawQuad binds
 * those buffers and a texture and draws the quad as a four-vertex triangle strip. The pair from
 * createBuffers, vertex buffer first, is the array that drawQuad and deleteBuffers expect. Every
 * method issues GL calls, so the context must be current on the calling thread.
 */
package jp.alrolor.android.flowergirl.wallpaper.gl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class TextureHelper {
    /*
     * World coordinate
     */
    private static float vertices[] = {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f};

    /*
     * Texture coordinate
     */
    private static float texCoords[] = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /*
     * ビットマップのデコード設定
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        // The image is kept at its pixel size regardless of screen density, with 8 bits per
        // channel including alpha.
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /*
     * テクスチャを読み込む
     * 
     * @param gl GL10
     * 
     * @param res Resources
     * 
     * @param resId リソースID
     */
    public static final int loadTexture(final GL10 gl, final Resources res, final int resId) {
        // Returns 0 when decoding fails, since 0 is never a name that glGenTextures hands out.
        int texture[] = new int[1]; // テクスチャID格納用
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, TextureHelper.decodeOptions);

        if (bitmap != null) {
            gl.glGenTextures(1, texture, 0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            // The texture is unbound after setup and the bitmap is freed, because GL holds its own
            // copy of the pixels.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            bitmap.recycle();
            return texture[0];
        }

        // 読み込みに失敗
        return 0;
    }

    /*
     * テクスチャを削除する
     * 
     * @param texture テクスチャID
     */
    public static final void deleteTexture(final GL10 gl, final int texture) {
        // Deletes the single given texture name.
        int[] textures = {texture};
        gl.glDeleteTextures(1, textures, 0);
    }

    /*
     * 指定したテクスチャで四角形の画像を描画する
     * 
     * @param gl GL11
     * 
     * @param texture テクスチャID
     * 
     * @param buffer OpenGLバッファオブジェクト
     */
    public static final void drawQuad(final GL11 gl, final int texture, final int[] buffer) {
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        // Buffer 0 supplies two floats per vertex, read from offset 0.
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffer[0]);
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, 0);

        gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffer[1]);
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, 0);

        gl.glEnable(GL11.GL_TEXTURE_2D);
        gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);

        // Only the texture-coordinate array and texturing are switched off afterwards, while the
        // vertex array and the array-buffer binding stay set.
        gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL11.GL_TEXTURE_2D);
    }

    /*
     * OpenGLバッファオブジェクトを削除する
     * 
     * @param gl GL11
     * 
     * @param buffer OpenGLバッファオブジェクト
     */
    public static final void deleteBuffers(final GL11 gl, final int[] buffer) {
        // Deletes the vertex buffer and then the texture-coordinate buffer.
        int vertex[] = new int[1];
        int texCoord[] = new int[1];
        vertex[0] = buffer[0];
        texCoord[0] = buffer[1];
        gl.glDeleteBuffers(1, vertex, 0);
        gl.glDeleteBuffers(1, texCoord, 0);
    }

    /*
     * OpenGLバッファオブジェクトを生成する
     * 
     * @param gl GL11
     * 
     * @return 生成したOpenGLバッファオブジェクト
     */
    public static final int[] createBuffers(final GL11 gl) {
        // Keeps the order vertex buffer first, then texture coordinates, as drawQuad and
        // deleteBuffers index it.
        int buffer[] = {TextureHelper.createVertexBuffer(gl), TextureHelper.createTexCoordBuffer(gl)};
        return buffer;
    }

    /*
     * OpenGLバッファオブジェクトを作成する(頂点座標)
     * 
     * @param gl GL11
     */
    private static final int createVertexBuffer(final GL11 gl) {
        // Allocates 8 floats times 32 bits over 8, which is 32 bytes, in a direct native-order
        // buffer as GL requires. The buffer is rewound to position 0 so the upload starts at the
        // first float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(TextureHelper.vertices.length
                * Float.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(TextureHelper.vertices)).position(0);

        int id[] = new int[1];
        gl.glGenBuffers(1, id, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, id[0]);
        // Uploads 8 times 4, or 32, bytes as static data, leaving the new buffer bound.
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, buffer.capacity() * Float.SIZE / Byte.SIZE, buffer,
                GL11.GL_STATIC_DRAW);

        return id[0];
    }

    /*
     * OpenGLバッファオブジェクトを作成する(テクスチャ座標)
     * 
     * @param gl GL11
     */
    private static final int createTexCoordBuffer(final GL11 gl) {
        // Builds the texture-coordinate buffer the same way, also 32 bytes from 8 floats.
        FloatBuffer buffer = ByteBuffer.allocateDirect(TextureHelper.texCoords.length
                * Float.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(TextureHelper.texCoords)).position(0);

        int id[] = new int[1];
        gl.glGenBuffers(1, id, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, id[0]);
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, buffer.capacity() * Float.SIZE / Byte.SIZE, buffer,
                GL11.GL_STATIC_DRAW);

        return id[0];
    }
}
