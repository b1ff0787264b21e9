/*
 * A plain holder for the weather text, the temperature, and the day and night image URLs, filled
 * through setters; every field starts null.
 */
package com.obraria.common.bean;

/**
 * 天气信息（启动时按定位获取）
 */
public class WeatherInfo {
	private String weather;
	private String temperature;
	private String day_image_url;
	private String night_image_url;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setDay_image_url(String day_image_url) {
		this.day_image_url = day_image_url;
	}

	public void setNight_image_url(String night_image_url) {
		this.night_image_url = night_image_url;
	}
}
