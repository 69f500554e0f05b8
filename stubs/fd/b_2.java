package fd;

// Stands in for the sticky-header adapter interface that UpcomingAdapter implements.
public interface b_2 {
    long getHeaderId(int position);
}
