/*
 * Builds an article detail from the res.article object of a response body: scalar fields are
 * copied as text into a SpecialDetailData, and content_json becomes an ordered list of
 * ArticleBlock entries. Each block carries at most one kind of content, chosen by the entry's tag:
 * a heading, text, a price, a link or an image. PriceInfo and LinkInfo are small holders filled by
 * the parser, and the haitao_help object becomes the detail's helper link. blocks is rebuilt on
 * every parseBody call, while detail is replaced only when article is present.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialDetailData;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class SpecialDetailResponse extends BaseResult {
	
	/**
	 * Null until a body with res.article is parsed; a later body without article keeps the earlier
	 * value.
	 */
	private SpecialDetailData detail;
	
	/**
	 * Null before the first parseBody; each call starts it as a new empty list, so blocks never
	 * carry over between bodies.
	 */
	private List<ArticleBlock> blocks;
	
	public List<ArticleBlock> getBlocks() {
        return blocks;
    }

    public SpecialDetailData getDetail() {
        return detail;
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
        // res must be a JSON object; when it is absent jo is null and the containsKey call below
        // fails.
        JSONObject jo = (JSONObject) jsonBody.get("res");
        blocks = new ArrayList<ArticleBlock>();
        if(jo.containsKey("article")){
            JSONObject jo2 = (JSONObject) jo.get("article");
            detail = new SpecialDetailData();
            // Each value goes through String.valueOf, so a number such as 1024 is stored as "1024"
            // and a JSON null as the text "null"; an absent key leaves the setter uncalled.
            if(jo2.containsKey("id")){
                detail.setId(String.valueOf(jo2.get("id")));
            }
            if(jo2.containsKey("title")){
                detail.setTitle(String.valueOf(jo2.get("title")));
            }
            if(jo2.containsKey("intro")){
                detail.setIntro(String.valueOf(jo2.get("intro")));
            }
            if(jo2.containsKey("pic_url")){
                detail.setPic_url(String.valueOf(jo2.get("pic_url")));
            }
            if(jo2.containsKey("uid")){
                detail.setUid(String.valueOf(jo2.get("uid")));
            }
            if(jo2.containsKey("uname")){
                detail.setUname(String.valueOf(jo2.get("uname")));
            }
            // content_json holds text. It is converted to a string, handed to JSONValue.parse, and the
            // result is walked by index. Blocks keep the order of its entries.
            if(jo2.containsKey("content_json")){
                JSONArray ja2 = (JSONArray) JSONValue.parse(String.valueOf(jo2.get("content_json")));
                for(int i = 0; i < ja2.size(); i++){
                    ArticleBlock block = new ArticleBlock();
                    JSONObject jo3 = (JSONObject) ja2.get(i);
                    
                    // A missing or null tag leaves obj null, which falls through every branch to
                    // the continue below.
                    String obj = jo3.get("tag") == null ? null : jo3.get("tag").toString();
                    if(obj != null && obj.equals("text")){
                        block.text = String.valueOf(jo3.get("text"));
                    }else if(obj != null && obj.equals("img")){
                        JSONObject jo4 = (JSONObject) jo3.get("attr");
                        // Sizes default to 0 when attr lacks them; each value is read as an int
                        // from its text, so 300 or "300" give 300, while 300.5 throws
                        // NumberFormatException.
                        Integer width = 0;
                        Integer height = 0;
                        if(jo4.containsKey("width")){
                            width = Integer.valueOf(String.valueOf(jo4.get("width")));
                        }
                        if(jo4.containsKey("height")){
                            height = Integer.valueOf(String.valueOf(jo4.get("height")));
                        }
                        // One image per img entry; a missing src is stored as the text "null".
                        block.images.add(new DetailImage(String.valueOf(jo4.get("src")),width,height));
                    }else if(obj != null && obj.equals("span")){
                        JSONObject jo4 = (JSONObject) jo3.get("attr");
                        String cclas = null;
                        String usd = null;
                        String cny = null;
                        String text = null;
                        if(jo4.containsKey("class")){
                            cclas =  String.valueOf(jo4.get("class"));
                        }
                        if(jo4.containsKey("usd")){
                            usd = String.valueOf(jo4.get("usd"));
                        }
                        if(jo4.containsKey("cny")){
                            cny = String.valueOf(jo4.get("cny"));
                        }
                        // Only class price yields a PriceInfo; any other span still reaches
                        // blocks.add as a block with no content fields set.
                        if(cclas != null && cclas.equals("price")){
                            text =  String.valueOf(jo3.get("text"));
                            block.price = new PriceInfo(usd,cny,text);
                        }
                    }else if(obj != null && obj.equals("a")){
                        JSONObject jo4 = (JSONObject) jo3.get("attr");
                        // The two-argument LinkInfo takes text first, and its articleId stays
                        // null.
                        String href =  String.valueOf(jo4.get("href"));
                        block.link = new LinkInfo(String.valueOf(jo3.get("text")),href);
                    }else if(obj != null && obj.equals("h1")){
                        block.heading1 =  String.valueOf(jo3.get("text"));
                    }else if(obj != null && obj.equals("h2")){
                        block.heading2 =  String.valueOf(jo3.get("text"));
                    }else if(obj != null && obj.equals("h3")){
                        block.heading3 =  String.valueOf(jo3.get("text"));
                    }else{
                        // unknown tags produce no block
                        continue;
                    }
                    // Only the continue above skips this, so each text, img, span, a, h1, h2 or h3
                    // entry adds exactly one block.
                    blocks.add(block);
                }
            }
            if(jo2.containsKey("age")){
                detail.setAge(String.valueOf(jo2.get("age")));
            }
            if(jo2.containsKey("comment_count")){
                detail.setComment_count(String.valueOf(jo2.get("comment_count")));
            }
            if(jo2.containsKey("read_count")){
                detail.setRead_count(String.valueOf(jo2.get("read_count")));
            }
            if(jo2.containsKey("license")){
                detail.setLicense(String.valueOf(jo2.get("license")));
            }
            if(jo2.containsKey("haitao_help")){
                JSONObject jo3 = (JSONObject) jo2.get("haitao_help");
                String url = String.valueOf(jo3.get("url"));
                String text = String.valueOf(jo3.get("text"));
                String articleId = String.valueOf(jo3.get("article_id"));
                // The three-argument constructor takes articleId first, unlike the (text, url)
                // form used for a tags; absent keys here become the text "null".
                detail.helper = new LinkInfo(articleId,text,url);
            }
            if(jo2.containsKey("is_collected")){
                detail.setIs_collected(String.valueOf(jo2.get("is_collected")));
            }
            if(jo2.containsKey("share_url")){
                detail.setShare_url(String.valueOf(jo2.get("share_url")));
            }
        }
    }
    
    /**
     * Price data from a span: usd and cny amounts plus the span text, all as text; usd or cny is
     * null when attr lacked that key.
     */
    public class PriceInfo{
        String usd;
        String cny;
        String text;
        
        PriceInfo(String usd,String cny,String text){
            this.usd = usd;
            this.cny = cny;
            this.text = text;
        }
        
        public String getUsd(){
            return usd;
        }
        
        public String getCny(){
            return cny;
        }
    }
    
    /**
     * A link's display text and URL; articleId is set by the three-argument constructor and stays
     * null with the two-argument one.
     */
    public class LinkInfo{
        String text;
        String url;
        String articleId;
        
        LinkInfo(String text,String url){
            this.text = text;
            this.url = url;
        }
        
        LinkInfo(String articleId,String text, String url){
            this.text = text;
            this.articleId = articleId;
            this.url = url;
        }
        
        public String getText(){
            return text;
        }
        
        public String getArticleId(){
            return articleId;
        }
        
        public String getUrl(){
            return url;
        }
    }
    
    /**
     * One entry from content_json; the parser sets at most one of the heading, text, price, link
     * or image fields on each block.
     */
    public class ArticleBlock{
        String heading1;
        String heading2;
        String heading3;
        String text;
        PriceInfo price;
        LinkInfo link;
        LinkInfo altLink;
        /**
         * Starts empty, so getImages never returns null for a parsed block; the img branch adds
         * one entry.
         */
        ArrayList<DetailImage> images = new ArrayList<DetailImage>();
        
        public String getText(){
            return text;
        }
        
        public ArrayList<DetailImage> getImages(){
            return images;
        }
        
        public PriceInfo getPrice(){
            return price;
        }
        
        public LinkInfo getLink(){
            return link;
        }
        
        public String getHeading1(){
            return heading1;
        }
        
        public String getHeading2(){
            return heading2;
        }
        
        public String getHeading3(){
            return heading3;
        }
        
        public LinkInfo getAltLink(){
            return altLink;
        }
    }
}
