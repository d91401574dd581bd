package marker;

/**
 *  用于标记事件
 */
public interface EventMarker {
}
