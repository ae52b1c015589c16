/*
 * A channel record with id, name, image URL and publish time, which starts at 0. toString lists
 * all four, each ending with CRLF.
 */
package unnamed;

public final class DigitalChannel {

  public DigitalChannel() {
  }

  public String id;
  public String name;
  public String imageUrl;
  public long publishTime = 0;

  @Override
  public String toString() {
    return (
        new StringBuilder("Dchannel id=")).append(id).append(
        "\r\nDchannel name=").append(name).append(
        "\r\nDchannelImageUrl is").append(imageUrl).append(
        "\r\nDchannelpublish_time is").append(publishTime).append(
        "\r\n").toString();
  }

}
