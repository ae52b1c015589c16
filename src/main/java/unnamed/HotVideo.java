/*
 * A serializable record of a popular video: ids, attention count, hotness score, names, image URL
 * and description, plus a list of related items and a drawable thumbnail. The list starts empty
 * rather than null. toString leaves out both the list and the thumbnail.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public final class HotVideo implements Serializable {
	
	public int id;
	public int videoId;
	public int attentionCount;
	public double hotness;
	public String name;
	public String videoName;
	public String imageUrl;
	public String description;
	public ArrayList relatedItems;
	public Drawable thumbnail;
	public HotVideo(){
	    relatedItems = new ArrayList();
	    thumbnail = null;
	}
	@Override
	public String toString(){
		return "{id=" + id + " ,name=" + name + " ,hot=" + hotness + " ,attention="+ attentionCount + " ,videoId=" + videoId + " ,videoName="+ videoName+",imageurl is"+ imageUrl+" description "+ description+"}";
	}
	

}
