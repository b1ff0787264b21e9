/*
 * Declares what a grid password widget offers: clearing, reading and writing the entered text,
 * picking one of the PasswordType input modes, showing or hiding the characters, and reporting
 * changes to a listener.
 */
package com.external.gridpasswordview;

/**
 * togglePasswordVisibility flips whatever the current state is, while setPasswordVisibility sets
 * it outright regardless of what it was before.
 */
interface PasswordView {
	
		/**
		 * Clean password input content.
		 */
		void  clearPassword();
		
		/**
		 * Set the password type.Can be <code>PasswordType.NUMBER</code>
		 * <code>PasswordType.TEXT</code>
		 * <code>PasswordType.TEXTVISIBLE</code>
		 * <code>PasswordType.TEXTWEB</code>
		 * @param passwordtype see {@link PasswordType} for password type.
		 */
		void setPasswordType(PasswordType passwordtype);
		
        /**
         * Toggle password visibility.
         */
        void  togglePasswordVisibility();
		
        /**
         * Change password visibility.
         * @param visible is true to show otherwise is hiden.
         */
        void  setPasswordVisibility(boolean visible);
		
		
        /**
         * Set the password change listener*/
        void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener  onPasswordChangedListener);

		/**Set password text content.*/
		void setPassword(String pwd);

		/**Get password text content.*/
    	String getPassWord();

}
