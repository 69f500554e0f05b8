package com.calbetor.animapp.model;

/** The signed-in user (auth/login, user/get_profile); userType 2 and up may add episodes. */
public class UserModel {
    private int userId;
    private String name;
    private String email;
    private String image;
    private String coverImage;
    private int userType;
    private String userTimestamp;
    private String authToken;
    private int totalFollowers;
    private int totalFollowing;
    private int totalPosts;
    private Double userTotalWatchMins;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public int getUserType() { return userType; }
    public String getUserTimestamp() { return userTimestamp; }
    public String getAuthToken() { return authToken; }
    public int getTotalFollowers() { return totalFollowers; }
    public int getTotalFollowing() { return totalFollowing; }
    public int getTotalPosts() { return totalPosts; }
    public Double getUserTotalWatchMins() { return userTotalWatchMins; }

    public boolean canAddEpisode() {
        return userType >= 2;
    }
}
