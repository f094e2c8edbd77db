package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A user as the server gives it; sex is -1 until chosen, then 0 (woman) or 1 (man).
 */
public class User extends BaseProtocol {
    public int id;
    public String nickname = "";
    public String avatar_url = "";
    public int sex = -1;
    public String birthday = "";
    public String age = "";
    public String age_text = "";
    public String income = "";
    public String marriage = "";
    public String mobile = "";
    public String sid = "";
    public String redirect_url = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_text() {
        return age_text;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getSid() {
        return sid;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    // ---- the profile as the edit screen shows it ----
    public String sex_text = "";
    public String city_name = "";
    public String height_text = "";
    public String occupation = "";
    public String monologue = "";
    public String home_province_name = "";
    public String home_city_name = "";
    public String weight_text = "";
    public String physique = "";
    public String attractive_part = "";
    public String education = "";
    public String living = "";
    public String cohabitation = "";
    public String appointment = "";
    public String house = "";
    public String car = "";
    public String audio_url = "";
    public int audio_status = -1;
    public int audio_duration;
    public UserTag personal_tags = new UserTag();
    public UserTag sports = new UserTag();
    public UserTag musics = new UserTag();
    public UserTag foots = new UserTag();
    public UserTag movies = new UserTag();
    public UserTag books = new UserTag();
    public UserTag tours = new UserTag();
    public List<Album> albums;

    public String getSex_text() {
        return sex_text;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getHeight_text() {
        return height_text;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getMonologue() {
        return monologue;
    }

    public String getHome_province_name() {
        return home_province_name;
    }

    public String getHome_city_name() {
        return home_city_name;
    }

    public String getWeight_text() {
        return weight_text;
    }

    public String getPhysique() {
        return physique;
    }

    public String getAttractive_part() {
        return attractive_part;
    }

    public String getEducation() {
        return education;
    }

    public String getLiving() {
        return living;
    }

    public String getCohabitation() {
        return cohabitation;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getHouse() {
        return house;
    }

    public String getCar() {
        return car;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public UserTag getPersonal_tags() {
        return personal_tags;
    }

    public UserTag getSports() {
        return sports;
    }

    public UserTag getMusics() {
        return musics;
    }

    public UserTag getFoots() {
        return foots;
    }

    public UserTag getMovies() {
        return movies;
    }

    public UserTag getBooks() {
        return books;
    }

    public UserTag getTours() {
        return tours;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
