/*
 * Stores to-read articles as LitePal rows keyed by article id. Static converters build an unsaved
 * bean from a lazy-read, topic-list or article-detail object. saveOrUpdata or saveOrUpdataAsync
 * then writes it, first deleting the first existing row with the same articleId, and on success
 * sends a local broadcast on the CART_BROADCAST action. Static helpers count rows, test the
 * 100-row limit, delete by article id, and mark rows read by setting is_read to 1 in the database.
 */
package com.dortalio.yuelan.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;

public class ToreadResultBean extends DataSupport implements Serializable{
    /**
     * Gson reads the JSON key id into articleId; the same name is the column that every query here
     * filters on, as in articleId=?.
     */
    @SerializedName("id")
    private int articleId;
    private String title;
    private String thumbnail;
    private String author;
    private String weixin_name;
    private String weixin_avator;
    private String weixin_id;
    /**
     * Copied from the lazy-read and topic-list sources; the article-detail converter has no such
     * field to copy, so it stays 0 there.
     */
    private int lazy_degree;
    private int views;
    private int forward_num;
    private int comment_num;
    private int agree_count;
    private int  is_comment;
    /**
     * Stays 0 from every converter; only updateIsreadByArticle sets it, to 1, and only in stored
     * rows, not in beans already loaded.
     */
    private int is_read;
    private List<String> tags;

    private String weixin_intro;
    private String weixin_qr;

    private int is_agree;

    /**
     * None of the three converters fills this field or is_agree, so a converted bean holds null
     * and 0 here until a setter is called.
     */
    private String share_doc;

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getShare_doc() {
        return share_doc;
    }

    public void setShare_doc(String share_doc) {
        this.share_doc = share_doc;
    }

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setWeixin_intro(String weixin_intro) {
        this.weixin_intro = weixin_intro;
    }

    public void setWeixin_qr(String weixin_qr) {
        this.weixin_qr = weixin_qr;
    }

    public String getWeixin_intro() {
        return weixin_intro;
    }

    public String getWeixin_qr() {
        return weixin_qr;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }

    public String getWeixin_avator() {
        return weixin_avator;
    }

    public void setWeixin_avator(String weixin_avator) {
        this.weixin_avator = weixin_avator;
    }

    public String getWeixin_id() {
        return weixin_id;
    }

    public void setWeixin_id(String weixin_id) {
        this.weixin_id = weixin_id;
    }

    public int getLazy_degree() {
        return lazy_degree;
    }

    public void setLazy_degree(int lazy_degree) {
        this.lazy_degree = lazy_degree;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getForward_num() {
        return forward_num;
    }

    public void setForward_num(int forward_num) {
        this.forward_num = forward_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Copies a lazy-read item field by field, taking its lazy-read id as articleId; is_comment,
     * is_read, is_agree and share_doc keep their defaults, and the tag list is shared rather than
     * copied.
     */
    public static ToreadResultBean setDateFromLazyReadBean(LazyReadBean lazyReadBean){
        ToreadResultBean toreadResultBean = new ToreadResultBean();
        toreadResultBean.setArticleId(lazyReadBean.getLazyReadId());
        toreadResultBean.setTitle(lazyReadBean.getTitle());
        toreadResultBean.setThumbnail(lazyReadBean.getThumbnail());
        toreadResultBean.setAuthor(lazyReadBean.getAuthor());
        toreadResultBean.setWeixin_name(lazyReadBean.getWeixin_name());
        toreadResultBean.setWeixin_avator(lazyReadBean.getWeixin_avator());
        toreadResultBean.setWeixin_id(lazyReadBean.getWeixin_id());
        toreadResultBean.setLazy_degree(lazyReadBean.getLazy_degree());
        toreadResultBean.setTags(lazyReadBean.getTags());
        toreadResultBean.setViews(lazyReadBean.getViews());
        toreadResultBean.setForward_num(lazyReadBean.getForward_num());
        toreadResultBean.setComment_num(lazyReadBean.getComment_num());
        toreadResultBean.setAgree_count(lazyReadBean.getAgree_count());
        toreadResultBean.setWeixin_intro(lazyReadBean.getWeixin_intro());
        toreadResultBean.setWeixin_qr(lazyReadBean.getWeixin_qr());
        return toreadResultBean;
    }

    /**
     * A topic list article to a to-read item: the fields that list carries.
     */
    public static ToreadResultBean setDateFromTopicArticlesBean(TopicArticlesBean.ResultsBean topicArticle){
        // Author, account id, avatar and the forward, comment and agree counts are not set, so
        // they stay null or 0.
        ToreadResultBean toreadResultBean = new ToreadResultBean();
        toreadResultBean.setArticleId(topicArticle.getId());
        toreadResultBean.setTitle(topicArticle.getTitle());
        toreadResultBean.setThumbnail(topicArticle.getThumbnail());
        toreadResultBean.setWeixin_name(topicArticle.getWeixin_name());
        toreadResultBean.setLazy_degree(topicArticle.getLazy_degree());
        toreadResultBean.setViews(topicArticle.getViews());
        toreadResultBean.setTags(topicArticle.getTags());
        return toreadResultBean;
    }

    /**
     * 将从本地或者其他对象中取出的ToreadResultBean存起来，存之前先查询是否存在，如果存在，先删除再添加
     */
    public void saveOrUpdata(final Context context){
        // Looks up rows with this bean's article id, turned into a String to fill the ?
        // placeholder; the query runs on the calling thread.
        List<ToreadResultBean> toreadResultBeanList = DataSupport.where("articleId=?",getArticleId()+"").find(ToreadResultBean.class);
        if(toreadResultBeanList.size()>0){
            // Only the first match is handled, so if duplicates already exist for this article,
            // the others stay in the table.
            ToreadResultBean toReadResultBean = toreadResultBeanList.get(0);
            // The old row is deleted before saving so the table keeps one entry for this article,
            // unless it is this bean's own row, which save() then updates.
            if(toReadResultBean.getBaseObjId()!=getBaseObjId()) {
                delete(ToreadResultBean.class,toReadResultBean.getBaseObjId());
            }
            // This replace path puts inittoreaddate=true on the broadcast, while the fresh-insert
            // path below sends none, so a receiver can tell the two cases apart; a null context
            // still saves but sends no broadcast.
            boolean issuccess = save();
            if(issuccess && context!=null){
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("inittoreaddate",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }else {
            // A failed save returns false and sends no broadcast; either way the method reports
            // nothing back to its caller.
            boolean issuccess = save();
            if(issuccess&& context!=null) {
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    /**
     * 将从本地或者其他对象中取出的ToreadResultBean存起来，存之前先查询是否存在，如果存在，先删除再添加
     */
    public void saveOrUpdataAsync(final Context context){
       // Same steps as saveOrUpdata, but the lookup and the save go through LitePal's async calls
       // and the broadcast fires from the save callback, so the method returns before anything is
       // written.
       DataSupport.where("articleId=?",getArticleId()+"").findAsync(ToreadResultBean.class).listen(new FindMultiCallback() {
           @Override
           public <T> void onFinish(List<T> t) {
               // Unchecked cast: findAsync was given ToreadResultBean.class, so the list holds
               // that type.
               List<ToreadResultBean> toreadResultBeanList = (List<ToreadResultBean>) t;
               if(toreadResultBeanList.size()>0){
                   ToreadResultBean toReadResultBean = toreadResultBeanList.get(0);
                   // This delete is synchronous inside the callback, so it finishes before
                   // saveAsync starts. The bean's own row is kept, for saveAsync updates it.
                   if(toReadResultBean.getBaseObjId()!=getBaseObjId()) {
                       DataSupport.delete(ToreadResultBean.class,toReadResultBean.getBaseObjId());
                   }
                   // ToreadResultBean.this names the outer bean; a bare this here would be the
                   // anonymous callback.
                   ToreadResultBean.this.saveAsync().listen(new SaveCallback() {
                       @Override
                       public void onFinish(boolean success) {
                           if(success&&context!=null){
                               Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                               intent.putExtra("inittoreaddate",true);
                               LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                           }
                       }
                   });
               }else {
                   // Insert path: as in saveOrUpdata, the broadcast here carries no inittoreaddate
                   // extra.
                   ToreadResultBean.this.saveAsync().listen(new SaveCallback() {
                       @Override
                       public void onFinish(boolean success) {
                           if(context!=null&&success){
                               Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                               LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                           }
                       }
                   });
               }
           }
       });
    }


    /**
     * Removes every row whose articleId matches, whereas saveOrUpdata removes only the first; with
     * no match, nothing is deleted.
     */
    public static void  deleteToReadbeanById(int articleId){
        DataSupport.deleteAll(ToreadResultBean.class,"articleId = ?",articleId+"");
    }

    /**
     * 待读是否填满
     */
    public static boolean  isToreadFilled(){
        // True once the table holds 100 or more rows: a count of 99 gives false, 100 gives true.
        return getToreadCount()>99;
    }

    /**
     * 获取LitePal中，待读文章的总数
     */
    public static int  getToreadCount(){
        // Counts all rows of the table, with no filter on is_read, so read articles count toward
        // the limit.
        return DataSupport.count(ToreadResultBean.class);
    }

    public static void updateIsreadByArticle(int articleid){
        // Only is_read goes into the ContentValues, so updateAll changes that one column and
        // leaves the rest of each matching row as it was.
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_read",1);
        // Every row with this article id is updated; if none match, nothing changes.
        DataSupport.updateAll(ToreadResultBean.class,contentValues,"articleId = ?",String.valueOf(articleid));
    }
    /**
    * articleNativeInfoBean 回来的数据转为待读
     * */
    public static ToreadResultBean setDateFromArticleNativeInfoBean(ArticleNativeInfoBean articleNativeInfoBean){
        // Maps article_id to articleId and copies the author, account, tag and counter fields;
        // lazy_degree has no source here and stays 0, and is_agree, is_comment and share_doc are
        // not copied even though the source has them.
        ToreadResultBean toreadResultBean = new ToreadResultBean();
        toreadResultBean.setArticleId(articleNativeInfoBean.getArticle_id());
        toreadResultBean.setTitle(articleNativeInfoBean.getTitle());
        toreadResultBean.setThumbnail(articleNativeInfoBean.getThumbnail());
        toreadResultBean.setAuthor(articleNativeInfoBean.getAuthor());
        toreadResultBean.setWeixin_name(articleNativeInfoBean.getWeixin_name());
        toreadResultBean.setWeixin_avator(articleNativeInfoBean.getWeixin_avator());
        toreadResultBean.setWeixin_id(articleNativeInfoBean.getWeixin_id());
        toreadResultBean.setTags(articleNativeInfoBean.getTags());
        toreadResultBean.setViews(articleNativeInfoBean.getViews());
        toreadResultBean.setForward_num(articleNativeInfoBean.getForward_num());
        toreadResultBean.setComment_num(articleNativeInfoBean.getComment_num());
        toreadResultBean.setAgree_count(articleNativeInfoBean.getAgree_count());
        toreadResultBean.setWeixin_qr(articleNativeInfoBean.getWeixin_qr());
        toreadResultBean.setWeixin_intro(articleNativeInfoBean.getWeixin_intro());
        return toreadResultBean;
    }
}
