package ink;

public interface InkRecognizer {
  void close();
}
