package marker;

/***
 * 用于作为状态标记的接口
 */
public interface StateMarker {

}
