package model;

/**
 * One entry of the menu JSON: its title ("judul"), the page it opens ("url") and its image
 * ("gambar").
 */
public class MenuItem {
    /**
     * Plain holder with no checks: the setters accept null, and MenuAdapter calls getTitle on
     * every item while filtering.
     */
    private String title;
    private String url;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
