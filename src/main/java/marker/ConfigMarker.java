package marker;

/**
 * 配置标记接口
 */
public interface ConfigMarker {
}
