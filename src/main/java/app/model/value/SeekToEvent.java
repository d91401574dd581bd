package app.model.value;

//空标记类, 不携带数据
public class SeekToEvent {
}
