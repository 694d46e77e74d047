package callback;

/**
 * 监听器
 */
public interface Listener {

    /**
     * 事件发生通知
     * @param type 类型
     * @param subType 子类型
     * @param object 对象
     */
    void onEvent(int type,int subType,Object object);

}
