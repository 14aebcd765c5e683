/*
 * Parses one page of a talk list from a JSON reply into error fields, paging values and
 * NHPPlayTalkInfo items. The three error fields are read first, and the result object is read only
 * when errorCode is 0. Each item field is copied only when present and non-null. Each item's
 * listType comes from isOwner. toString renders the page through the items' display getters.
 */
package com.callalin.handsplus.struct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NHPPlayTalkListResult {
	
	public int errorCode;
	public String errorText;
	public String errorMessage;
	
	
	/**
	 * Until parseResult assigns them, these hold 0, 0, false and null.
	 */
	private long talkNo_Cut;
	private long totalCount;
	private boolean hasMore;
	private List<NHPPlayTalkInfo> talkList;
	
	public long getTalkNo_Cut() {
		return talkNo_Cut;
	}
	public void setTalkNo_Cut(long talkNo_Cut) {
		this.talkNo_Cut = talkNo_Cut;
	}
	public long getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}
	public boolean getHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public List<NHPPlayTalkInfo> getTalkList() {
		return talkList;
	}
	public void setTalkList(List<NHPPlayTalkInfo> talkList) {
		this.talkList = talkList;
	}
	
	public void parseResult(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		
		// getInt and getString throw JSONException when a key is absent, so all three error keys
		// must exist even on success.
		errorCode = json.getInt("errorCode");
		errorText = json.getString("errorText");
		errorMessage = json.getString("errorMessage");
		
		if (errorCode == 0) {
			JSONObject result = json.getJSONObject("result");
			
			// isNull is true for a missing key and for a JSON null alike, so absent values keep
			// what they held before.
			if (!result.isNull("talkNo_Cut")) this.talkNo_Cut = result.getLong("talkNo_Cut");
			if (!result.isNull("totalCount")) this.totalCount = result.getLong("totalCount");
			if (!result.isNull("hasMore")) this.hasMore = result.getBoolean("hasMore");
			
			if (!result.isNull("list")) {
				JSONArray bulletinList = result.getJSONArray("list");
				
				// A missing or empty list leaves talkList null rather than empty.
				if (bulletinList != null && bulletinList.length() > 0) {
					this.talkList = new ArrayList<NHPPlayTalkInfo>();
					
					for (int i=0; i<bulletinList.length(); i++) {
						JSONObject talkItem = bulletinList.getJSONObject(i);
						
						NHPPlayTalkInfo item = new NHPPlayTalkInfo();
						
						if (!talkItem.isNull("talkNo")) item.setTalkNo(talkItem.getLong("talkNo"));
						if (!talkItem.isNull("writerName")) item.setWriterName(talkItem.getString("writerName"));
						if (!talkItem.isNull("content")) item.setContent(talkItem.getString("content"));
						if (!talkItem.isNull("reportCount")) item.setReportCount(talkItem.getInt("reportCount"));
						if (!talkItem.isNull("createdDate")) item.setCreateDate(talkItem.getString("createdDate"));
						if (!talkItem.isNull("modifiedDate")) item.setModifiedDate(talkItem.getString("modifiedDate"));
						if (!talkItem.isNull("isOwner")) item.setIsOwner(talkItem.getBoolean("isOwner"));
						
						// list type: 2 for own talks, 3 for others
						if (item.getIsOwner() == true) {
							item.setListType(2);
						} else {
							item.setListType(3);
						}

						talkList.add(item);
					}
				}
			}
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{");
		sb.append("talkNo_Cut:");
		sb.append(this.talkNo_Cut);
		sb.append(", totalCount:");
		sb.append(this.totalCount);
		sb.append(", hasMore:");
		sb.append(this.hasMore);
		sb.append(", talkList:[");
		
		// The null check sits in the loop condition, so a page without items prints [].
		for (int i=0; this.talkList != null && i<this.talkList.size(); i++) {
			NHPPlayTalkInfo item = this.talkList.get(i);
			
			sb.append("{");
			sb.append("talkNo:" + item.getTalkNo());
			sb.append(", writerName:\"" + item.getWriterName() + "\"");
			// These getters rewrite the stored content and compute the date against the current
			// clock, so the output changes over time.
			sb.append(", content:\"" + item.getContent() + "\"");
			sb.append(", reportCount:" + item.getReportCount());
			sb.append(", createDate:\"" + item.getContentDate() + "\"");
			sb.append(", isOwner:" + item.getIsOwner());
			
			if (i < this.talkList.size() -1) {
				sb.append("}, ");
			} else {
				sb.append("}");
			}
		}
		
		sb.append("]}");
		
		return sb.toString();
	}
}
