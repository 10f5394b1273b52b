import java.awt.event.KeyEvent;

/**
 * The Math Problem used in the "Math Mode" of DuckPunt.
 *	The player types the answer digit by digit.
 *
 */

public class MathProblem
{

	private String problem;
	private int answer;
	
	private String charTyped1, charTyped2;
	private int relative_answer;
	
	public MathProblem(){
		makeNewProblem();
	}

	/** This is used to display the problem onscreen.
	*/
	public String getProblemText(){
		return problem;
	}
	
	/** Returns the problem and the answer to the problem.
	* The assumption is that this will be used by the game to show the user the correct answer in the event
	* that he chooses a wrong answer.
	*/
	public String getCompleteSolution(){
		return problem + String.valueOf(answer);
	}
	
	/** The int answer to the math problem
	*/
	public int getAnswer(){
		return answer;
	}	
	
	public void makeNewProblem(){
		String operator = "+";
		// First operand 1 to 15, second 0 to 14, so the answer is 1 to 29 and never 0.
		int first_operand = 1 + (int)(Math.random()*15);
		int second_operand = (int)(Math.random()*15);
		answer = first_operand + second_operand;
		charTyped1 = "?";
		// Two-digit answers take two key presses, one-digit answers one.
		if(getNumDigits() == 2)
			charTyped2= "?";
		else
			charTyped2 = " ";	// needs to be a space so that the appended text does not deviate
		
		// Ends with "= " so the typed answer can be drawn right after it.
		problem = String.valueOf(first_operand) + " " + operator + " " + String.valueOf(second_operand) + " = ";
	}
	
	/** The text of what the user has typed in response to the given problem
	*/
	public String getUserResponseText(){
		return charTyped1 + charTyped2;
	}
	
	/** Makes sure that the selection is an integer with the correct number of digits.
	* Returns true once the answer has been fully entered.
	*/
	public boolean handleKeyStrokes(KeyEvent event){
		boolean answered = false;
		
		char keyChar = event.getKeyChar();
		// Keys other than digits are ignored.
		if(Character.isDigit(keyChar)){
			if(charTyped1 == "?"){
				charTyped1 = new Character(keyChar).toString();
				if (getNumDigits() == 1)
					answered = true;
			}else{
				charTyped2 = new Character(keyChar).toString();
				answered = true;
			}
		}
		if(answered)
			evaluateResponse();
		
		return answered;
	}
		
	/** The number of digits in the answer.  This is either one or two.  This will be used by the code to appropriately
	* evaluate different numbers of key presses.
	*/
	public int getNumDigits(){
		if(answer < 10)
			return 1;
		else
			return 2;
	}
	
	/** Use this function to translate the key presses into an integer answer.
	* This function also stores the relative answer (either too large or too small).
	*/
	private void evaluateResponse(){
		int response_value = 0;
		// Local copy, so joining the digits leaves the field as typed.
		String charTyped1 = this.charTyped1;
		
		if(getNumDigits() == 2)
			charTyped1 = charTyped1 + charTyped2;
		
		try{
			response_value = Integer.parseInt(charTyped1);
		}catch(NumberFormatException e){System.out.println("invalid user input");}
		
		// E.g. 7 + 5 = 12 answered with 13 gives +1 (too big), with 11 gives -1 (too small).
		relative_answer = response_value - answer;
	}
	
	/** This is used by the game to decide the outcome of the kick.
	* @return a negative number if the answer was too small; a zero if it's correct; a positive number if it's too big.
	*/
	public int getRelativeAnswer(){
		return relative_answer;
	}	
}
