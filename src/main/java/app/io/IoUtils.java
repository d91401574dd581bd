/*
 * Stream helpers for closing a Closeable without letting any exception escape, and for reading up
 * to a fixed number of bytes from an InputStream into an array trimmed to what arrived.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * IO 流相关工具类
 */
public final class IoUtils {
    /**
     * 关闭 InputStream
     *
     * @param inputStream 输入流
     */
    public static void closeStream(InputStream inputStream) {
        closeQuietly(inputStream);
    }

    /**
     * 安静关闭一个流
     *
     * @param closeable 数据流
     */
    public static void closeQuietly(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            // 关闭失败时通过反射调用来关闭
            try {
                // Retries through the class's own declared close(). getDeclaredMethod only finds
                // methods declared on that exact class, so an inherited close throws here, and the
                // second catch swallows that.
                Method closeMethod = closeable.getClass().getDeclaredMethod("close");
                closeMethod.setAccessible(true);
                closeMethod.invoke(closeable);
            } catch (Throwable e1) {
                // 这里不能抛出异常，所有异常都得捕获
            }
        }
    }

    /**
     * 从输入流中读取指定长度的字节数组
     *
     * @param in     输入流
     * @param length 长度
     * @return 读取到的字节数组，流提前结束时长度会较短
     * @throws IOException 读取错误
     */
    public static byte[] readBytes(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[length];
        // i counts the bytes still wanted, and each read fills from offset length - i. Example:
        // length 10, one read of 6, then -1 returns the first 6 bytes. Length 0 skips the loop and
        // returns an empty array.
        for (int i = length; i > 0; ) {
            int endIndex = length - i;
            int read = in.read(buffer, endIndex, i);
            if (read == -1) {
                return Arrays.copyOf(buffer, endIndex);
            }
            i -= read;
        }
        return buffer;
    }
}
