package j.f.a.net;

/**
 * 回调接口
 */
public interface UiCallback {

}
