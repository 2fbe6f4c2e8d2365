package requests;

/**
 * The page to fetch (from 1) of any paged list; sort ("recent", "note", "popular", "random") is
 * used by the models list only.
 */
public class PageRequest {
    private int page = 1;
    /**
     * sort starts null, and Gson omits null fields by default, so no sort is sent.
     */
    private String sort;

    public int getPage() { return page; }

    public void setPage(int page) { this.page = page; }

    public String getSort() { return sort; }

    public void setSort(String sort) { this.sort = sort; }
}
