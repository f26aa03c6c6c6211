/*
 * Generic pair of an int code and a data value, with getters and setters. BaseHolder(code) leaves
 * data null, and the no-argument constructor leaves code at 0 and data null.
 */
package app.storage;

public class BaseHolder<T> {

  public int code;

  public T data;

  public T getData() {
    return this.data;
  }


  public int getCode() {
    return this.code;
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public BaseHolder()
  {
  }

  public BaseHolder(int code)
  {
    this(code, null);
  }

  public BaseHolder(int code, T data) {
    this.code = code;
    this.data = data;
  }
}
