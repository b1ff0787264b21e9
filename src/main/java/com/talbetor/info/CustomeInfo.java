/*
 * Holds one FAQ entry of the service centre: its id, kept as text, and the question.
 */
package com.talbetor.info;

/**
 * 客服中心的常见问题
 */
public class CustomeInfo {
	private String questionid;
	private String question;

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
