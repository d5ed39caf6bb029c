/*
 * Holds the logged-in user as a lazily created static instance. getCurrentUser never returns null:
 * after setCurrentUser(null) it builds an empty User, and that user's null username makes isLogin
 * false.
 */
package com.galbenix.ifootball.bean;

/**
 * 当前登录用户（/auth/clientAuth 返回的json），单例
 */
public class User {

	private static User currentUser;

	private int id;
	private String username;
	/**
	 * 球员id，不是球员对象
	 */
	private int player;
	private String userType;
	private String nikeName;
	private String headImg;
	private String phone;
	private String email;
	private String birthDay;
	private String address;
	private String location;
	private String company;
	private String sex;

	/**
	 * 当前用户的球员信息，不来自json：登录后由 /player?id=getPlayer() 加载，之前为null
	 */
	public Player mPlayer;

	/**
	 * 从不返回null：未登录（或注销）时返回一个空的User
	 */
	public static User getCurrentUser() {
		if (currentUser == null) {
			currentUser = new User();
		}
		return currentUser;
	}

	/**
	 * 注销时传null
	 */
	public static void setCurrentUser(User user) {
		currentUser = user;
	}

	/**
	 * 用登录返回的用户替换当前用户；其球员信息随后重新加载
	 */
	public void setUser(User u) {
		// Works on the static field, not on this: u.setUser(x) leaves u unchanged, and
		// getCurrentUser then returns x.
		currentUser = u;
	}

	public boolean isLogin() {
		// An empty username counts as logged out, the same as null.
		return username != null && username.length() > 0;
	}

	public Player getmPlayer() {
		return mPlayer;
	}

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public int getPlayer() {
		return player;
	}

	public String getUserType() {
		return userType;
	}

	public String getNikeName() {
		return nikeName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public String getAddress() {
		return address;
	}

	public String getLocation() {
		return location;
	}

	public String getCompany() {
		return company;
	}

	public String getSex() {
		return sex;
	}

}
