/*
 * Its one static method, attachView, accepts a view and performs no work.
 */
package galnorio;

/**
 * 家族聊天视图辅助类（方法为空实现）
 */
public final class GalnoRioHelper {

    public static void attachView(GalnoRioView view) {
    }
}
